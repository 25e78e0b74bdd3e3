/* Stand-in for EasyFonts (com.vstechlab.easyfonts), which no registry serves: only the members
   this app calls. The library shipped Roboto files; Roboto is Android's own system font, so the
   system's Roboto families are used. */
package com.vstechlab.easyfonts;

import android.content.Context;
import android.graphics.Typeface;

public class EasyFonts {

    public static Typeface robotoRegular(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface robotoMedium(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
