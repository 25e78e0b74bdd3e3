/*
 * A contract between the classroom screen and the object that drives it. PresenterInterface lists
 * the actions the screen can ask for: start and stop, hand raising, video calls, chat, line
 * switching and release. ViewInterface lists what the driving side can ask the screen to show,
 * such as notices, icons, toasts, loading states and line choices. It can also ask for concrete
 * surface, texture, image and web views. setPresenter is the only member here that links the two
 * halves.
 */
package com.cytato.liveclass.contract;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.cytato.liveclass.entity.OnlineDocMsgNew;
import com.cytato.liveclass.widget.CustomWebView;

import java.util.List;

/**
 * Description:课堂MVP模式的V和P层接口
 */

public interface ThreePartsClassRoomInterface {

    /**
     * Calls made from the screen toward the presenter. No call order is declared at this level.
     */
    interface PresenterInterface{
        void onStop();

        void hangUpVideoCall();

        void onStart();

        void sendHandUp(boolean isHandUp);

        //向老师发出挂断电话的声明
        void sendStopVideoCallToTeacher();

        /**
         * A separate entry point, so the presenter can react when a requested permission is
         * refused.
         */
        void processPermissionDenied();

        void release();

        void beginVideoCall();

        void sendChatMsg(String toString);

        void switchLine(int index);
    }

    /**
     * Calls made from the presenter toward the screen. Its getters return Android view types, so
     * implementers must own real widgets, not just data.
     */
    interface ViewInterface{
        void setPresenter(PresenterInterface presenter);

        void displayNoticeBar(String content);

        void onBackPressed();

        void displayNetworkFlowTip();

        void cancelHandUpAni();

        void adjustLocalVideoView(OnlineDocMsgNew info);

        /**
         * Its parameter matches SelectLinesAdapter.setSelectPosition(int), which ignores indexes
         * outside the current list.
         */
        void setSelectedLinePosition(int selectPosition);

        void updateClassStartTime(String timeStarted);

        void setMemberCount(String memberCount);

        void setTeacherSoundIcon(int resourceId);

        void setStudentSoundIcon(int resourceId);

        /**
         * final on an interface parameter binds nothing; implementers may declare it either way.
         */
        void showHandUpImg(final boolean isVisible);

        void showNetWorkPoorToast(String ip, boolean isPlayLooping);

        void setHandUpForbidden();

        void setHandUpEnable();

        void setPrepareHint(String tip);

        /**
         * Its parameter matches SelectLinesAdapter.setData(List<String>), which labels rows by
         * position, not by these strings.
         */
        void setVideoLinesInfo(List<String> lineInfoList);

        void isTeacherOnPlatform(boolean canStopVideoCall);

        void updateStreamStatus(boolean hasTeacherStream, boolean hasStudentStream);

        void showToast(int resourceId);

        void setQuestionLayoutHideOrVisible(boolean isHide);

        void displayUnSpeakState(boolean isVisible);

        void fullScreenLoadingShow(boolean start);

        void showWeakNetWorkPop(int count);

        void showConfigInfoFail();

        void stopLoadingProcessDlg();

        void selectLineBtnEnable(boolean enable);

        void hideLocalVideoView();

        void showVideoCallView();

        void showOrHidePlayLoading(boolean isVisible);

        /**
         * Every getter from here on returns a view owned by the screen, for the presenter to use
         * directly.
         */
        View getRootLayoutView();

        SurfaceView getMainSurfaceView();

        ImageView getImageChatViewHook();

        CustomWebView getChatWebView();

        CustomWebView getQuestionWebView();

        TextureView getTeacherSurfaceView();

        TextureView getPPTZegoSurfaceView();

        TextureView getStudentLocalView();
    }
}
