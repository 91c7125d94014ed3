/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope.
 * Request body: <n0:METHOD xmlns:n0="NAMESPACE"><prop i:type="d:string">value</prop>...</n0:METHOD>
 * (a null value is written as <prop i:nil="true"/>, a non-String value as its text without a type).
 * Reply: the body's first element is the response wrapper; the text of its single child element is the
 * response (with several children, a Vector of their texts).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The value the reply carried; throws the reply's fault if it was one. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        return bodyIn;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (!(bodyOut instanceof SoapObject)) {
            super.writeBody(sb);
            return;
        }
        SoapObject call = (SoapObject) bodyOut;
        sb.append("<n0:").append(call.name).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
        for (int i = 0; i < call.propertyNames.size(); i++) {
            String name = call.propertyNames.get(i);
            Object value = call.propertyValues.get(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:nil=\"true\"/>");
                continue;
            }
            sb.append('<').append(name);
            if (value instanceof String) {
                sb.append(" i:type=\"d:string\"");
            }
            sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
        }
        sb.append("</n0:").append(call.name).append('>');
    }

    @Override
    protected void readBody(Element wrapper) {
        Vector<String> values = new Vector<String>();
        for (Node n = wrapper.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                values.add(n.getTextContent());
            }
        }
        bodyIn = values.size() == 1 ? values.get(0) : (values.isEmpty() ? null : values);
    }
}
