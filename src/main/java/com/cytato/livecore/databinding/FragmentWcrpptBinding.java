/*
 * Holds the six views of fragment_wcrppt, each looked up once by id in the constructor and kept in
 * a final field. The layout has no variables or observed fields, so every binding hook does
 * nothing. No binding is ever pending, and every variable id is rejected.
 */
package com.cytato.livecore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cytato.livecore.R;
import com.cytato.livecore.ui.component.CustomExoPlayerView;
import com.cytato.livecore.ui.component.ScribbleBarLayout;
import com.cytato.scribble.ScribbleView;

/**
 * Binding of layout fragment_wcrppt, which the data-binding compiler would generate (the build runs
 * no annotation processor): the layout has no binding expressions, so the binding is its views, found
 * by id. DataBindingUtil makes it through android.databinding.DataBinderMapper.
 */
public class FragmentWcrpptBinding extends ViewDataBinding {
    public final CustomExoPlayerView audioView;
    public final ImageView musicIcon;
    public final CustomExoPlayerView playerView;
    public final ScribbleBarLayout scribbleBarLayout;
    public final ScribbleView scribbleView;
    public final WebView webview;

    public FragmentWcrpptBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of local fields to observe; here there are none.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the inflated layout lacks, so that field is then
        // null.
        audioView = (CustomExoPlayerView) root.findViewById(R.id.audio_view);
        musicIcon = (ImageView) root.findViewById(R.id.music_icon);
        playerView = (CustomExoPlayerView) root.findViewById(R.id.player_view);
        scribbleBarLayout = (ScribbleBarLayout) root.findViewById(R.id.scribble_bar_layout);
        scribbleView = (ScribbleView) root.findViewById(R.id.scribble_view);
        webview = (WebView) root.findViewById(R.id.webview);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller this binding has no variable with that id.
        return false;
    }
}
