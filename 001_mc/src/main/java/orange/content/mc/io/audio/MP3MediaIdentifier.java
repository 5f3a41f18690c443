/*
 * Recognizes MP3 audio by having a new MP3MetaDataDecoder run its canHandle check on each matches
 * call.
 */
package orange.content.mc.io.audio;

import orange.content.mc.io.MediaIdentifier;
import orange.content.mc.io.video.MP3MetaDataDecoder;

public class MP3MediaIdentifier extends MediaIdentifier {

	public MP3MediaIdentifier() {
		super("mp3","audio",null);
	}
	
	 public boolean matches(byte[] data) {
		 MP3MetaDataDecoder decoder = new MP3MetaDataDecoder();
		 return decoder.canHandle(data);
	 }

}
