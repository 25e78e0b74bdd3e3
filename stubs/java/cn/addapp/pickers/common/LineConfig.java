/* Stand-in for the addapp android-pickers library (cn.addapp.pickers), which no registry serves:
   only the members this app calls. */
package cn.addapp.pickers.common;

/** The lines above and below the selected row of a wheel. */
public class LineConfig {
    private int color = 0xFF83CDE6;
    private int alpha = 220;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** 0 (invisible) to 255 (opaque). */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }
}
