// Stand-in for the Tencent GDT ad SDK, which can't be had here: the bid data of an ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
