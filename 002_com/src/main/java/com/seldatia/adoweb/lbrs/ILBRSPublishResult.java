/*
 * Callback that receives either a response or the message for a discarded request.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.AdonisResponse;

public interface ILBRSPublishResult
{

  void publishResponse(AdonisResponse theResponse);
  void publishDiscardResponse(String sMessage);
}
