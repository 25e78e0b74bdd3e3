/*
 * Dagger component built from APPModule; inject fills the injectable members of a given Activity.
 */
package com.cytato.livecore.di;

import android.app.Activity;

import dagger.Component;

@Component(modules = APPModule.class)
public interface AppComponent {
    void inject(Activity activity);
}
