package com.sollalix.fangtichinese.utils.music;

/**
 * Keeps the one AudioPlayerStandard that is playing, so starting a row stops the others.
 */
public class AudioPlayerHelper {
    private static AudioPlayerStandard currentPlayer;

    static synchronized void setCurrentPlayer(AudioPlayerStandard player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    static synchronized void clearCurrentPlayer(AudioPlayerStandard player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    /**
     * Stops and releases whatever row is playing.
     */
    public static synchronized void releaseAllVideos() {
        if (currentPlayer != null) {
            AudioPlayerStandard player = currentPlayer;
            currentPlayer = null;
            player.release();
        }
    }
}
