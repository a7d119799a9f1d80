/*
 * Holds shared string constants in one class, so other code can refer to the same literal values
 * by name; every field is public, static and final, so none can change at run time.
 */
package com.valsator.fm.xiqu.utils;

public class Constant {

    public static final String AUDIOLISTREQERTORYID ="audioListRepertoryId" ;
    public static final String AUDIOLISTTITLE ="audioListTitle" ;
    public static final String AUDIOLISTVIDEOTITLE ="audioListvideoTitle" ;
    public static final String AUDIOLISTUSERID ="audioListUserId" ;
    public static final String AUDIOLISTURL ="audioListUrl" ;
    public static final String AUDIOIMG ="audioImg" ;
    public static final String AUDIODATA ="audioData" ;
    public static final String FRAGMENTDATA ="fragmentData" ;
    public static final String SERVICEDATA ="serviceData" ;
    public static final String GOFRAGMENT ="goFragment" ;

    /**
     * PLAY and BEFORE are plain lowercase literals, separate from the audio values below.
     */
    public static final String PLAY ="play" ;
    public static final String BEFORE ="before" ;

    /**
     * Casing differs between values: PAUSEAUDIO is "pauseAudio" but STARTAUDIO is all lowercase
     * "startaudio", so exact string comparisons should use these constants rather than retyped
     * text.
     */
    public static final String PAUSEAUDIO ="pauseAudio" ;
    public static final String RESTOREAUDIO ="restoreAudio" ;
    public static final String STARTAUDIO ="startaudio" ;
    public static final String STOPAUDIO ="stopaudio" ;
    /**
     * Each INIT value starts with the "init" prefix and has a different suffix, so no two are
     * equal.
     */
    public static final String INITSTART ="initStart" ;
    public static final String INITEND ="initEnd" ;
    public static final String INITTITLE ="initTitle" ;
    public static final String INITIMG ="initImg" ;
    public static final String INITPROGRESS ="initProgress" ;


}
