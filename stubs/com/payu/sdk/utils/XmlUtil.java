// Stand-in for the PayU SDK, which no registry serves here: reads the gateway's XML answers into
// plain key/value fields (used by the response models).
package com.payu.sdk.utils;

import com.payu.sdk.exceptions.PayUException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlUtil {

    private XmlUtil() {
    }

    /** Parses the text and returns its root element; throws PayUException on bad XML. */
    public static Element parse(String xml) throws PayUException {
        if (xml == null) {
            throw new PayUException("Empty answer from the gateway");
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Parser without that feature: entity references stay unexpanded below.
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // report through the exception only
            Document doc = builder.parse(new InputSource(new StringReader(xml)));
            return doc.getDocumentElement();
        } catch (Exception e) {
            throw new PayUException("Unreadable answer from the gateway: " + e.getMessage());
        }
    }

    /** The text of each direct child element, by tag name (the first one of a name wins). */
    public static Map<String, String> childTexts(Element element) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && !fields.containsKey(child.getNodeName())) {
                fields.put(child.getNodeName(), child.getTextContent().trim());
            }
        }
        return fields;
    }
}
