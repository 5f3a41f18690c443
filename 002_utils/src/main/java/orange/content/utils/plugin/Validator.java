/*
 * parse takes a Descriptor tree and a PropertyMap and iterates over the descriptor's children,
 * fetching each one by name. main builds a small sample of both, with a root descriptor expecting
 * a "version" value and a "formats" map.
 */
package orange.content.utils.plugin;

import java.util.Iterator;
import java.util.Set;

public class Validator {

  public static void parse(Descriptor descriptor, PropertyMap properties) {

    Set keys = descriptor.getDescriptors().keySet();
    Iterator i = keys.iterator();
    while(i.hasNext()) {
      // keys are descriptor names; look up the descriptor itself
      Descriptor currentDescriptor = (Descriptor) descriptor.getDescriptors().get(i.next());
      descriptor.getDescriptorType();
    }
  }

  public static void main(String[] args) throws Exception {

    Descriptor root = new Descriptor();
    root.addDescriptor(new Descriptor(DescriptorType.VALUE, "version"));
    root.addDescriptor(new Descriptor(DescriptorType.MAP, "formats"));

    // The unnamed root map stores "version" and "formats" under the same names that root's
    // descriptors use.
    PropertyMap actual = new PropertyMap();
    actual.addProperty(new PropertyValue("version", "voice"));

    PropertyMap formats = new PropertyMap("formats");
    formats.addProperty(new PropertyValue("horoscopes", "Horoscopes filed at 'h:mm"));
    formats.addProperty(new PropertyValue("weather", "Story filed at 'h:mm"));
    actual.addProperty(formats);

  }
}
