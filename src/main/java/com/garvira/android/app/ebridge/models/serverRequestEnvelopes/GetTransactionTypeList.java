/*
 * Body element for the file-type list call; its single IncludeDeleted flag has no setter, so it is
 * written as false.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import org.simpleframework.xml.Element;

class GetTransactionTypeList
{
   @Element(name = "IncludeDeleted", required = false)
   private boolean IncludeDeleted = false;

   GetTransactionTypeList(){}
}
