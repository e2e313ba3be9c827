/*
 * Writes a Speex stream in the Ogg container. Calls go open, writeHeader, any number of
 * writePacket, then close. writeHeader emits the beginning-of-stream page with the 80-byte Speex
 * header and a comment page. writePacket gathers packets and their lengths into the current page,
 * and flushPage emits that page with its checksum. pageSeq and granulePos carry across pages, so
 * pages are numbered in order and stamped with the running sample count.
 */
package com.eltanix.speex.ogg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public final class SpeexOggWriter extends OggBytes
{

    private OutputStream _out;
    private int pageSeq;
    private int packetsInPage;
    private long granulePos;
    private int sampleRate;
    private int mode;
    private int channels;
    private int framesPerPacket;
    
    private byte segmentTable[];
    private int segmentCount;
    private byte pageData[];
    private int pageDataLen;
    private boolean vbr;
    private int serialNumber;
    
    public SpeexOggWriter()
    {
        // serialNumber is zero in every new instance, so each writer picks a random stream serial.
        if (serialNumber == 0)
            serialNumber = new Random().nextInt();
        pageData = new byte[65565];
        pageDataLen = 0;
        segmentTable = new byte[255];
        segmentCount = (pageSeq = packetsInPage = 0);
        granulePos = 0L;
    }
    
    public SpeexOggWriter(int mode, int sampleRate, int channels, int frameSize, boolean vbr)
    {
    	this();
    	
        this.mode = mode;
        this.sampleRate = sampleRate;
        this.channels = channels;
        framesPerPacket = frameSize;
        this.vbr = vbr;
    }

    private void flushPage(boolean eos) throws IOException
    {
        // Header type 4 marks the last page. packetsInPage doubles as the segment count because
        // each packet adds one lacing value.
        byte header[] = buildPage(eos ? 4 : 0, granulePos, serialNumber, pageSeq++, packetsInPage, segmentTable);
        // The checksum covers the header, with its CRC field still zero, then the page body, and
        // is written back at offset 22.
        writeInt(header, 22, Crc32Ogg.updateCrc(Crc32Ogg.updateCrc(0, header, 0, header.length), pageData, 0, pageDataLen));
        
        if (_out != null)
        {
            _out.write(header);
            _out.write(pageData, 0, pageDataLen);
            pageDataLen = segmentCount = packetsInPage = 0;
        }
    }

    public void close() throws IOException
    {
        flushPage(true);
        if(_out != null) _out.close();
    }

    public void open(String path) throws IOException
    {
    	File file = new File(path);
    	
    	if(!file.exists()) {
    		file.createNewFile();
    	}

    	// Any existing file is removed, so the stream starts in an empty file.
    	file.delete();
        _out = new FileOutputStream(file);
    }
    
    public void writePacket(byte packet[], int length) throws IOException
    {
        if (length > 0)
        {
            // A page holds at most 251 packets, which keeps it within the 255-entry segment table.
            if (packetsInPage > 250)
                flushPage(false);
            System.arraycopy(packet, 0, pageData, pageDataLen, length);
            pageDataLen += length;
            segmentTable[segmentCount++] = (byte)length;
            packetsInPage++;
            
            int samplesPerSpeexFrame =  160; //nb
            
            if(mode == 2)
            	samplesPerSpeexFrame = 640;	//uwb
            else if(mode == 1){
            	samplesPerSpeexFrame = 320;	//wb
            }
            
            // Mode 0 with one frame per packet adds 160 per packet, so 50 packets reach 8000, one
            // second at 8000 Hz.
            granulePos += samplesPerSpeexFrame * framesPerPacket;
        }
    }

    public void writeHeader(String s) throws IOException
    {
        // Beginning-of-stream page (type 2) at granule 0, with a single 80-byte segment for the
        // Speex header.
        byte header[] = buildPage(2, 0L, serialNumber, pageSeq++, 1, new byte[] {
            80
        });
        int rate = sampleRate;
        int speexMode = mode;
        int channelCount = channels;
        boolean flag = vbr;
        int frames = framesPerPacket;
        byte speexHeader[] = new byte[80];
        writeString(speexHeader, 0, "Speex   ");
        writeString(speexHeader, 8, "speex-1.2rc");
        System.arraycopy(new byte[11], 0, speexHeader, 17, 11);
        writeInt(speexHeader, 28, 1);
        writeInt(speexHeader, 32, 80);
        writeInt(speexHeader, 36, rate);
        writeInt(speexHeader, 40, speexMode);
        writeInt(speexHeader, 44, 4);
        writeInt(speexHeader, 48, channelCount);
        writeInt(speexHeader, 52, -1);
        // Frame size follows the mode: 160, 320 or 640 samples for modes 0, 1 and 2, matching
        // writePacket.
        writeInt(speexHeader, 56, 160 << speexMode);
        writeInt(speexHeader, 60, flag ? 1 : 0);
        writeInt(speexHeader, 64, frames);
        writeInt(speexHeader, 68, 0);
        writeInt(speexHeader, 72, 0);
        writeInt(speexHeader, 76, 0);
        writeInt(header, 22, Crc32Ogg.updateCrc(Crc32Ogg.updateCrc(0, header, 0, header.length), speexHeader, 0, speexHeader.length));
        _out.write(header);
        _out.write(speexHeader);
        byte commentPage[] = buildPage(0, 0L, serialNumber, pageSeq++, 1, new byte[] {
            (byte)(8 + s.length())
        });
        byte comments[] = new byte[8 + s.length()];
        int length = s.length();
        // Comment body: vendor string length, the vendor string, then a user comment count of
        // zero.
        writeInt(comments, 0, length);
        writeString(comments, 4, s);
        writeInt(comments, length + 0 + 4, 0);
        writeInt(commentPage, 22, Crc32Ogg.updateCrc(Crc32Ogg.updateCrc(0, commentPage, 0, commentPage.length), comments, 0, comments.length));
        _out.write(commentPage);
        _out.write(comments);
    }
}
