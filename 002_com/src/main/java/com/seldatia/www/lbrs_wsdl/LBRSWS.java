/*
 * Service interface that hands out LBRSWSPortType stubs, either for its configured address or for
 * a given URL.
 */
package com.seldatia.www.lbrs_wsdl;

public interface LBRSWS extends javax.xml.rpc.Service {
    public String getLBRSWSAddress();

    public LBRSWSPortType getLBRSWS() throws javax.xml.rpc.ServiceException;

    public LBRSWSPortType getLBRSWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
