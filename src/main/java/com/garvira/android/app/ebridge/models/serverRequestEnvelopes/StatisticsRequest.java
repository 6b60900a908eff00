/*
 * Package-private holder with one optional element named a:b. Its content object is created up
 * front, and the element declares its own b prefix.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

@SuppressWarnings("CanBeFinal") class StatisticsRequest {

	@Element(name = "a:b", required = false) @NamespaceList(@Namespace(reference = "http://schemas.datacontract.org/2004/07/System.Collections.Generic", prefix = "b")) ab content = new ab();
}
