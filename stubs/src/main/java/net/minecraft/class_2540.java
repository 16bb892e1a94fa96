// Stand-in for Minecraft's PacketByteBuf (class_2540): written and read over bytes.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    private ByteBuffer readable(int length) {
        ByteBuffer buffer = ByteBuffer.wrap(written.toByteArray(), readIndex, length);
        readIndex += length;
        return buffer;
    }

    public class_2540 writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
        return this;
    }

    public class_2540 writeLong(long value) {
        written.writeBytes(ByteBuffer.allocate(8).putLong(value).array());
        return this;
    }

    public int readInt() {
        return readable(4).getInt();
    }

    public long readLong() {
        return readable(8).getLong();
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readable(1).get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        written.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        ByteBuffer buffer = readable(length);
        return new String(buffer.array(), buffer.position(), length, StandardCharsets.UTF_8);
    }

    /** The item id and count; an empty stack is a count of 0. */
    public class_2540 method_10793(class_1799 stack) {
        // PacketByteBuf writes a present flag, the item's registry id, a count byte and NBT; this
        // writes a VarInt count, then the id as a string.
        method_10804(stack.method_7947());
        if (!stack.method_7960()) method_10814(stack.method_7909().toString());
        return this;
    }

    public class_1799 method_10819() {
        int count = method_10816();
        return count == 0 ? class_1799.field_8037 : new class_1799(method_19772(), count);
    }
}
