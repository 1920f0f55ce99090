/*
 * One-method test on a task; getTask in IAbstractBaseLBRS takes one as its option.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

public interface ITaskGetOption
{
  boolean isTaskOK(Task aTask);
}
