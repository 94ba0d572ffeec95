/*
 * Empty Packet subclass that adds no fields or behavior of its own.
 */
package lite.impl.packet;

import lite.internal.core.Packet;

public class DeviceBrightnessRes extends Packet {

}
