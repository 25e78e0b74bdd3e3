/*
 * Adds no members, so every WeChat callback runs through inherited WXCallbackActivity behavior.
 */
package com.sollalix.fangtichinese.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;


public class WXEntryActivity extends WXCallbackActivity {

}
