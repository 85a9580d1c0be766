/* Stand-in for Cling's org.fourthline.cling.support.model.MediaInfo (Cling is not served). The app only names the
   type (a Handler message's object), so it has no members. */
package org.fourthline.cling.support.model;

public class MediaInfo {
}
