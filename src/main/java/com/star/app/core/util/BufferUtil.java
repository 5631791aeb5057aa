/*
 * Growable byte buffer with a write position pos and a separate read position readPos; the bytes
 * between them are the readable content. Numbers are written and read big-endian, most significant
 * byte first, through the shared put(long, int) and getValue helpers. Each of the three static
 * accessors hands out one reused instance and resets it with init on every call after the first. A
 * caller must therefore finish with a buffer before the same accessor is called again.
 */
package com.star.app.core.util;

import android.util.Log;

/**
 * ByteBuffer 替代类
 */
public class BufferUtil{

    /**
     * Bytes before pos have been written; size tracks buffer.length.
     */
    private byte[] buffer;
    private int pos;
    /**
     * readPos never passes pos, because every read method checks this before advancing.
     */
    private int readPos;
    private int size;

    private static BufferUtil bufferUtilInstance;
    private static BufferUtil saveDataInstance;
    private static BufferUtil sendDataInstance;

    private final static boolean storage_stauct = true;


    /**
     * 从本地获取数据
     * @return
     */
    public static BufferUtil getUtilInstance(){
        if(bufferUtilInstance == null){
            bufferUtilInstance = new BufferUtil();
        }else{
            // Reuse drops all earlier contents: init allocates a new 32-byte array and sets both
            // positions to zero.
            bufferUtilInstance.init();
        }
        return bufferUtilInstance;
    }

    /**
     * 保存数据
     * @return
     */
    public static BufferUtil getSaveDataInstance(){
        if (saveDataInstance == null){
            saveDataInstance = new BufferUtil();
        }else {
            saveDataInstance.init();
        }
        return saveDataInstance;
    }



    /**
     * 发送数据
     * @return
     */
    public static BufferUtil getSendDataInstance(){
        if (sendDataInstance == null){
            sendDataInstance = new BufferUtil();
        }else {
            sendDataInstance.init();
        }
        return sendDataInstance;
    }


    public BufferUtil(){
        init();
    }

    public void init(){
        this.size = 32;
        buffer = new byte[32];
        this.pos = 0;
        this.readPos = 0;
    }
    /**
     * 指定初始化大小
     * @param size
     */
    public BufferUtil(int size){
        this.size = size;
        buffer = new byte[size];
        this.pos = 0;
        this.readPos = 0;
    }
    /**
     * 自定义byte数组
     * @param bytes
     */
    public BufferUtil(byte[] bytes){
        this.size = bytes.length;
        // All copied bytes are readable at once, since pos starts at the end and readPos at 0.
        this.pos = size;
        buffer = new byte[size];
        this.readPos = 0;
        System.arraycopy(bytes, 0, buffer, 0, size);
    }

    /**
     * 获取有效数据
     * @return
     */
    public byte[] getArray(){
        // An empty buffer, or one that has been fully read, yields null rather than an empty
        // array.
        if(pos == readPos){
            return null;
        }
        byte[] val = new byte[pos - readPos];
        try {
            System.arraycopy(buffer, readPos, val, 0, pos - readPos);
        } catch (Exception e) {
            Log.e(getClass().getName(),e.toString());
        }
        return val;
    }
    /**
     * 验证当前Buffer是否可以满足要存入的长度
     * @param count
     */
    private void storageCheck(int count){
        if (!storage_stauct){
            return;
        }
        // Grows in steps of 100 until count fits and copies only the bytes before pos. For
        // example, size 32 with pos 30 and count 150 grows to 232.
        if(size - pos < count){
            while (size - pos < count) {
                size += 100;
            }
            byte[] tmp = new byte[size];
            System.arraycopy(buffer, 0, tmp, 0, pos);
            buffer = tmp;

        }
    }

    /**
     * 存入byte数据
     * @param b
     */
    public void put(byte[] b){
        storageCheck(b.length);
        System.arraycopy(b, 0, buffer, pos, b.length);
        pos += b.length;
    }

    /**
     * 存入byte
     * @param b
     */
    public void put(byte b){
        put(b & 0xff, 1);
    }

    /**
     * 存入short
     * @param s
     */
    public void put(short s){
        put(s & 0xffff, 2);
    }
    /**
     * 存入long
     * @param l
     */
    public void put(long l){
        put(l&0xffffffff, 8);
    }
    /**
     * 存入int
     * @param i
     */
    public void put(int i){
        put(i&0xffffffff, 4);
    }
    /**
     * 存入 字节数据
     * @param l
     * @param length
     */
    private void put(long l, int length){
        storageCheck(length);
        // Writes the lowest length bytes of l, highest first: put((short)0x1234) stores 0x12 and
        // then 0x34.
        for (int i = length - 1; i > -1; i--){
            buffer[pos++] = (byte)(l >> (i*8) & 0xff);
        }
    }

    /**
     * 获取byte
     * @return
     */
    public byte getByte(){
        if(readPos >= pos){
            throw new IndexOutOfBoundsException();
        }
        return buffer[readPos++];
    }

    /**
     * 获取byte数组
     * @param length
     * @return
     */
    public byte[] getBytes(int length){
        // A length below 1 is rejected even when unread data remains.
        if(readPos + length > pos || length < 1){
            throw new IndexOutOfBoundsException();
        }
        byte[] bytes = new byte[length];
        System.arraycopy(buffer, readPos, bytes, 0, length);
        readPos += length;
        return bytes;
    }

    /**
     * 获取short
     * @return
     */
    public short getShort(){
        // Reads 2 bytes; the cast restores the sign, so the bytes 0xFF 0xFE give -2.
        return (short)(getValue(2) & 0xffff);
    }

    /**
     * 获取int
     * @return
     */
    public int getInt(){
        return (int)(getValue(4) & 0xffffffff);
    }

    /**
     * 获取long
     * @return
     */
    public long getLong(){
        return getValue(8);
    }


    public String getSmartCard(String smartCardCodeFromSp){
        String tag = "";
        // Left-pads with '*' to 20 characters, so "123" becomes 17 asterisks followed by "123";
        // input of 20 or more characters is returned unchanged.
        for (int i = 0;i < (20 - smartCardCodeFromSp.length());i++){
            tag = "*" + tag;
        }
        tag += smartCardCodeFromSp;
        return tag;
    }
    /**
     * Uses a fresh buffer, so this instance is untouched. b is padded with 0x2A bytes up to 32, so
     * 5 bytes gain 27 padding bytes; longer arrays come back without padding.
     */
    public byte[] getSendData(byte[] b){
        BufferUtil bufferUtil = new BufferUtil();
        bufferUtil.put(b);
        for (int i = 0;i < 32 - b.length;i++){
            bufferUtil.put((byte) 0x2A);
        }
        return bufferUtil.getArray();
    }


    /**
     * 取值
     * @param length
     * @return
     */
    private long getValue(int length){
        if(readPos + length > pos){
            throw new IndexOutOfBoundsException();
        }
        long tmp = 0;
        // Accumulates big-endian, so the bytes 0x01 0x02 give 0x0102 = 258; masking each byte with
        // 0xff stops a negative byte from sign-extending into the higher bits.
        for (int i = 0;i < length;i++){
            tmp <<= 8;
            tmp |= buffer[readPos + i] & 0xff;
        }
        readPos += length;
        return tmp;
    }
}
