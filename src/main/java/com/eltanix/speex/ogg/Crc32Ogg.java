/*
 * Computes the CRC-32 used in Ogg pages: polynomial 0x04c11db7, most significant bit first,
 * caller-supplied start value, no final inversion.
 */
package com.eltanix.speex.ogg;

public final class Crc32Ogg
{

	static private int crcTable[] = new int[256];
	
	static {
		
        // Each entry is its byte pushed through eight polynomial steps; entry 1 ends as 0x04c11db7
        // and entry 0 as 0.
        for (int i = 0; i < crcTable.length; i++){
            int r = i << 24;
            for (int j = 0; j < 8; j++){
                if ((r & 0x80000000) != 0){
                    r = (r << 1) ^ 0x04c11db7; // The CRC-32 poly
                }else{
                    r = (r << 1);
                }
            }
            crcTable[i] = (r & 0xffffffff);
        }
    }
	
    public Crc32Ogg()
    {
    }

    public static int updateCrc(int crc, byte data[], int offset, int length)
    {
    	int result = crc;

        for (int M = offset; M < offset + length; M++){
        	result = (result << 8) ^ crcTable[(result >>> 24 & 0xff) ^ (data[M] & 0xFF)];
        }
        
        return result;
    }
}
