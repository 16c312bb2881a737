#!/usr/bin/env python3
"""Writes a one-colour placeholder PNG: placeholder_png.py PATH WIDTH HEIGHT RRGGBB"""
import zlib,struct,sys
def png(path,w,h,rgb):
    raw=b''.join(b'\x00'+bytes(rgb)*w for _ in range(h))
    def chunk(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    open(path,'wb').write(b'\x89PNG\r\n\x1a\n'+chunk(b'IHDR',struct.pack('>IIBBBBB',w,h,8,2,0,0,0))+chunk(b'IDAT',zlib.compress(raw))+chunk(b'IEND',b''))
if __name__=='__main__':
    png(sys.argv[1],int(sys.argv[2]),int(sys.argv[3]),[int(sys.argv[4][i:i+2],16) for i in (0,2,4)])
