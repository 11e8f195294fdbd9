// Stand-in for SVGA's parsed animation. The SVGA format is not decoded here: an entity stands for
// an animation file that was found and read, played as FRAMES frames at FPS.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    /**
     * Both values are the same for every file, whereas SVGA reads the frame rate and frame count
     * from the file itself.
     */
    static final int FPS = 20;
    static final int FRAMES = 40;

    private final String source;
    private final int byteCount;
    private final int frameWidth;
    private final int frameHeight;

    SVGAVideoEntity(String source, int byteCount, int frameWidth, int frameHeight) {
        this.source = source;
        this.byteCount = byteCount;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
