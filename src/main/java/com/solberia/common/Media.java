/*
 * Plays audio files with one MediaPlayer per instance. play resets the player and starts the new
 * file, so each call replaces whatever was playing. release frees the player for good.
 */
package com.solberia.common;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;

/**
 * 多媒体
 */
public class Media {
    /**
     * Created with the object and set to null by release, after which play silently does nothing.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * 播放音频文件
     */
    public void play(String filepath) {
        FileInputStream fileInputStream = null;
        try {
            if (filepath != null && !"".equals(filepath)) {
                if (mediaPlayer != null) {
                    File audioFile = new File(filepath);
                    if (audioFile != null && audioFile.exists()) {
                        fileInputStream = new FileInputStream(audioFile);
                        if (fileInputStream != null) {
                            // Reset returns the player to idle, so setDataSource is accepted
                            // whether or not a previous file was loaded or playing.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(
                                    fileInputStream.getFD());
                            // prepare loads the file synchronously on the calling thread before
                            // start.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not playback started, so the stream never stays open past this call.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
