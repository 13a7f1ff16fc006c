/*
 * A MediaPlayer is rebuilt for each file, and its completion callback starts the next one, so one
 * PlayAudio call drives playback to the end of the list. After each file the listener hears the
 * index about to play and the list length, and once the list is done a separate listener is told.
 * Pause, resume, seek and the progress getters act on whichever player is current.
 */
package com.IxneNix.PlayerUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.IxneNix.AppManager.DataManager;

/**
 * Plays a surah ayah by ayah: the Arabic file of an ayah, then its translation file when the
 * stored AppSetting has translation audio on, then the next ayah. Paths in the lists are relative
 * to the storage root.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    private Context mContext;
    private MediaPlayer mPlayer;
    private String storagePath;
    private String[] audiolist, translist;
    private int position;
    /**
     * Marks whether the current file is a translation, so onCompletion knows whether the next step
     * is this ayah's translation or the next ayah.
     */
    private boolean istrans;
    private int playingState;
    private OnAudioCompleteListener audioCompleteListener;
    private OnAudiolistComplete audiolistCompleteListener;

    public interface OnAudioCompleteListener {
        void onAudioComplete(int audioposition, int totalaudios);
    }

    public interface OnAudiolistComplete {
        void onListcomplete();
    }

    public AudioPlayer(Context context) {
        mContext = context;
        // Each list entry is appended to this directory to form the path played.
        storagePath = context.getExternalFilesDir(null) + "/.AlQuranIS/";
    }

    public AudioPlayer(Context context, String[] audiolist, String[] translist) {
        this(context);
        this.audiolist = audiolist;
        this.translist = translist;
    }

    public void setonAudioCompletelistener(OnAudioCompleteListener listener) {
        audioCompleteListener = listener;
    }

    public void setOnAudiolistCompeleteListener(OnAudiolistComplete listener) {
        audiolistCompleteListener = listener;
    }

    public void setPlayingState(int state) {
        playingState = state;
    }

    /**
     * Plays the Arabic file of the ayah at position, or its translation file when istrans.
     */
    public void PlayAudio(int position, boolean istrans) {
        this.position = position;
        this.istrans = istrans;
        // Releasing first keeps at most one player alive. The old player's completion listener
        // goes with it, so a finished old file cannot restart the chain.
        ReleasePlayer();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        try {
            mPlayer.setDataSource(storagePath + (istrans ? translist : audiolist)[position]);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            // A file that fails to load is only logged. No completion fires for it, so the chain
            // stops there and no listener is told.
            Log.e("AudioPlayer", "Could not play " + position + ": " + e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With three ayahs and translation audio on, finishing Arabic 1 reports (1, 3) and plays
        // translation 1. Finishing that reports (2, 3) and plays Arabic 2, and after translation 2
        // the list-complete listener fires. The setting is read at each completion, so a change
        // applies from the next file.
        if (!istrans && new DataManager(mContext).getSetting().isTransAudio()) {
            audioCompleteListener.onAudioComplete(position, audiolist.length);
            PlayAudio(position, true);
        } else if (position + 1 < audiolist.length) {
            audioCompleteListener.onAudioComplete(position + 1, audiolist.length);
            PlayAudio(position + 1, false);
        } else {
            audiolistCompleteListener.onListcomplete();
        }
    }

    public void pauseAudio() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void playPauseAudio() {
        if (mPlayer != null) {
            // Resumes a paused player from where it stopped. With no player it does nothing, so
            // playing after a release needs PlayAudio.
            mPlayer.start();
        }
    }

    public void StopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void ReleasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public int getPlayerDuration() {
        // Both getters return 0 when no player exists, so a progress display reads zero instead of
        // throwing.
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public int getPlayerPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public void playerSeekto(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }
}
