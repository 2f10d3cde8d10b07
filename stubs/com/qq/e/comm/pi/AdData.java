// Stands in for the GDT ad SDK's AdData (com.qq.e.comm.pi), not served by any public repository.
package com.qq.e.comm.pi;

public interface AdData {

    int getECPM();

    String getECPMLevel();
}
