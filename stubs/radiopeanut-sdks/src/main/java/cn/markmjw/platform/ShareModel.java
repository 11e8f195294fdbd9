// Stand-in for the share/login helper's share model (cn.markmjw.platform): the bean the app fills
// before sharing.
package cn.markmjw.platform;

import android.graphics.Bitmap;

public class ShareModel {
    /** The app's own content kind, carried along for the poster dialog. */
    public int model;

    private String title;
    private String description;
    private String text;
    private String imageUrl;
    private String imageUri;
    private Bitmap thumbnail;
    private String shareUrl;
    private String xcxUrl;
    private int imageType;
    private String miniusername;
    private String minipath;
    private boolean ismini;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImageUri() { return imageUri; }
    public void setImageUri(String imageUri) { this.imageUri = imageUri; }
    public Bitmap getThumbnail() { return thumbnail; }
    public void setThumbnail(Bitmap thumbnail) { this.thumbnail = thumbnail; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getXcxUrl() { return xcxUrl; }
    public void setXcxUrl(String xcxUrl) { this.xcxUrl = xcxUrl; }
    /** 1 is a local image file. */
    public int getImageType() { return imageType; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    public String getMiniusername() { return miniusername; }
    public void setMiniusername(String miniusername) { this.miniusername = miniusername; }
    public String getMinipath() { return minipath; }
    public void setMinipath(String minipath) { this.minipath = minipath; }
    public boolean isIsmini() { return ismini; }
    public void setIsmini(boolean ismini) { this.ismini = ismini; }
}
