package com.telvanex.drm;

/**
 * The Verimatrix agent.
 */
public interface VOVerimatrixAgent {

    void setBootAddress(String bootAddress);

    void setCompanyName(String companyName);
}
