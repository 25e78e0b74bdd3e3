/* Stand-in for the youth Banner 1.4 library (com.youth.banner), which no registry serves: only
   the members this app calls. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the tapped item in the list given to setImages. */
    void OnBannerClick(int position);
}
