/*
 * Stand-in for the native library tvservicesframework_jni behind TvNative (the set's TV
 * hardware), as a Robolectric shadow: ATV and DTV channel tables, a configuration store by source
 * and key, an EEPROM byte array and the DTV clock, all in memory and set by the callers or the
 * test. Only the natives that the service-side code calls are here.
 */
package com.fenmevik.tv.service.handlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.common.AbstractChannelInfo;
import com.fenmevik.tv.common.ChannelCountInfo;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.dtv.DtvChannelInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Lives in TvNative's instrumented package, so it opts out of Robolectric's rewriting. */
@DoNotInstrument
@Implements(TvNative.class)
public class ShadowTvNative {
    private static final Map<Integer, byte[]> sAtvChannels = new LinkedHashMap<>();
    private static final Map<Integer, byte[]> sDtvChannels = new LinkedHashMap<>();
    /** Channel ids are never handed out twice, not even after a clean. */
    private static int sNextChannelId = 1;
    private static final Map<Long, byte[]> sOptions = new HashMap<>();
    private static final byte[] sEeprom = new byte[8192];
    /** How far the DTV clock runs ahead of the system clock; it ticks with it. */
    private static long sDtvOffsetMillis;

    /** Sets the DTV clock, as the time signalled in the stream would. */
    public static void setDtvCurrentTime(long millis) {
        sDtvOffsetMillis = millis - System.currentTimeMillis();
    }

    /**
     * Robolectric runs this empty body in place of TvNative's own static initializer, so nothing
     * the real class sets up statically happens in tests.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int atv_createChannel_native(AtvChannelInfo channelInfo) {
        return create(sAtvChannels, channelInfo);
    }

    @Implementation
    protected static int atv_updateChannel_native(AtvChannelInfo channelInfo) {
        return update(sAtvChannels, channelInfo);
    }

    @Implementation
    protected static int atv_deleteChannel_native(AtvChannelInfo channelInfo) {
        return sAtvChannels.remove(channelInfo.getChannelId()) == null ? -1 : 0;
    }

    @Implementation
    protected static int atv_getChannel_native(AtvChannelInfo channelInfo) {
        return fill(sAtvChannels, channelInfo);
    }

    @Implementation
    protected static int atv_getChannelCountWithIds_native(ChannelCountInfo channelCountInfo) {
        return countWithIds(sAtvChannels, channelCountInfo);
    }

    @Implementation
    protected static int atv_cleanChannelStorage_native() {
        sAtvChannels.clear();
        return 0;
    }

    @Implementation
    protected static int dtv_createChannel_native(DtvChannelInfo channelInfo) {
        return create(sDtvChannels, channelInfo);
    }

    @Implementation
    protected static int dtv_updateChannel_native(DtvChannelInfo channelInfo) {
        return update(sDtvChannels, channelInfo);
    }

    @Implementation
    protected static int dtv_deleteChannel_native(DtvChannelInfo channelInfo) {
        return sDtvChannels.remove(channelInfo.getChannelId()) == null ? -1 : 0;
    }

    @Implementation
    protected static int dtv_getChannel_native(DtvChannelInfo channelInfo) {
        return fill(sDtvChannels, channelInfo);
    }

    @Implementation
    protected static int dtv_getChannelCountWithIds_native(ChannelCountInfo channelCountInfo) {
        return countWithIds(sDtvChannels, channelCountInfo);
    }

    @Implementation
    protected static int dtv_cleanChannelStorage_native() {
        sDtvChannels.clear();
        return 0;
    }

    @Implementation
    protected static int dtv_getDtvCurrentTime_native(Long timeMillis) {
        return setField(Long.class, "value", timeMillis,
                System.currentTimeMillis() + sDtvOffsetMillis);
    }

    @Implementation
    protected static int config_setOption_native(int type, int param1, ConfigValue configValue) {
        sOptions.put(optionKey(type, param1), marshall(configValue));
        return 0;
    }

    /** Fills the value with what was last set under the source and key; -1 if nothing was. */
    @Implementation
    protected static int config_getOption_native(int type, int param1, ConfigValue configValue) {
        byte[] stored = sOptions.get(optionKey(type, param1));
        if (stored == null) {
            return -1;
        }
        Parcel parcel = unmarshall(stored);
        configValue.readFromParcel(parcel);
        parcel.recycle();
        return 0;
    }

    /**
     * Reads the region into the value by its shape: an int from up to four little-endian bytes,
     * an int array with length / elements bytes per element, or the bytes themselves.
     */
    @Implementation
    protected static int factory_readDatafromEEprom_native(int type, int offset, int length,
            ConfigValue data) {
        if (data == null || offset < 0 || length < 0 || offset + length > sEeprom.length) {
            return -1;
        }
        switch (data.getType()) {
            case ConfigValue.ConfigValueType.TYPE_INT:
                data.setIntValue((int) readLittleEndian(offset, Math.min(length, 4)));
                return 0;
            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY:
                int[] values = data.getIntArrayValue();
                int size = values.length == 0 ? 0 : length / values.length;
                for (int i = 0; i < values.length; i++) {
                    values[i] = (int) readLittleEndian(offset + i * size, Math.min(size, 4));
                }
                return 0;
            case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY:
                byte[] bytes = data.getByteArrayValue();
                System.arraycopy(sEeprom, offset, bytes, 0, Math.min(length, bytes.length));
                return 0;
            default:
                return -1;
        }
    }

    /** Writes the value into the region in the shapes that the read takes; the rest is zeroed. */
    @Implementation
    protected static int factory_writeDatatoEEprom_native(int type, int offset, int length,
            ConfigValue data) {
        if (data == null || offset < 0 || length < 0 || offset + length > sEeprom.length) {
            return -1;
        }
        byte[] region = new byte[length];
        switch (data.getType()) {
            case ConfigValue.ConfigValueType.TYPE_INT:
                writeLittleEndian(region, 0, Math.min(length, 4), data.getIntValue());
                break;
            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY:
                int[] values = data.getIntArrayValue();
                int size = values.length == 0 ? 0 : length / values.length;
                for (int i = 0; i < values.length; i++) {
                    writeLittleEndian(region, i * size, Math.min(size, 4), values[i]);
                }
                break;
            case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY:
                byte[] bytes = data.getByteArrayValue();
                System.arraycopy(bytes, 0, region, 0, Math.min(length, bytes.length));
                break;
            default:
                return -1;
        }
        System.arraycopy(region, 0, sEeprom, offset, length);
        return 0;
    }

    private static int create(Map<Integer, byte[]> table, AbstractChannelInfo channelInfo) {
        table.put(sNextChannelId++, marshall(channelInfo));
        return 0;
    }

    private static int update(Map<Integer, byte[]> table, AbstractChannelInfo channelInfo) {
        if (!table.containsKey(channelInfo.getChannelId())) {
            return -1;
        }
        table.put(channelInfo.getChannelId(), marshall(channelInfo));
        return 0;
    }

    /** Fills the channel whose id the caller set; the stored copy carries that id. */
    private static int fill(Map<Integer, byte[]> table, AbstractChannelInfo channelInfo) {
        int id = channelInfo.getChannelId();
        byte[] stored = table.get(id);
        if (stored == null) {
            return -1;
        }
        Parcel parcel = unmarshall(stored);
        channelInfo.readFromParcel(parcel);
        parcel.recycle();
        channelInfo.setChannelId(id);
        return 0;
    }

    private static int countWithIds(Map<Integer, byte[]> table, ChannelCountInfo info) {
        int[] ids = new int[table.size()];
        int i = 0;
        for (int id : table.keySet()) {
            ids[i++] = id;
        }
        int ret = setField(ChannelCountInfo.class, "mChannelCount", info, ids.length);
        return ret != 0 ? ret : setField(ChannelCountInfo.class, "mChannelIds", info, ids);
    }

    private static int setField(Class<?> cls, String name, Object target, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
            return 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    private static long optionKey(int type, int param1) {
        return ((long) type << 32) | (param1 & 0xFFFFFFFFL);
    }

    private static byte[] marshall(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    private static long readLittleEndian(int offset, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value |= (sEeprom[offset + i] & 0xFFL) << (8 * i);
        }
        return value;
    }

    private static void writeLittleEndian(byte[] region, int offset, int size, int value) {
        for (int i = 0; i < size; i++) {
            region[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
