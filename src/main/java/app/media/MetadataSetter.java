/*
 * Points a MediaMetadataRetriever at a data source given as an untyped Object.
 */
package app.media;

import android.media.MediaMetadataRetriever;

public interface MetadataSetter {

    void setDataSource(MediaMetadataRetriever retriever, Object source);

}
