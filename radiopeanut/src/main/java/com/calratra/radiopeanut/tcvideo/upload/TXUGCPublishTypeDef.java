// The UGC publisher's types under the package the post screen imports (see
// mvp.ui.tcvideo.upload.TXUGCPublishTypeDef, a stand-in for the outside SDK).
package com.calratra.radiopeanut.tcvideo.upload;

/**
 * Declares no members, so every type and constant reached through it comes from the parent class.
 */
public class TXUGCPublishTypeDef extends com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublishTypeDef {
}
