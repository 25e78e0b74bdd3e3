/*
 * Dagger module that supplies a ToastUtil built from the Context passed to its constructor.
 */
package com.cytato.livecore.di;

import android.content.Context;

import com.cytato.livecore.utils.ToastUtil;

import dagger.Module;
import dagger.Provides;

@Module
public class APPModule {

    private Context context;

    public APPModule(Context context){
        this.context = context;
    }

    /**
     * No scope is declared, so each request builds a new ToastUtil that shares the one stored
     * context.
     */
    @Provides
    ToastUtil provideToastUtil(){
        return new ToastUtil(context);
    }
}
