package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import app4.ParserOptions;

class EmptyEntityResolverTest {

    @Test
    void aParserGivenTheResolverReadsAnExternalEntityAsNothing() throws Exception {
        ParserOptions options = new ParserOptions();
        EmptyEntityResolver resolver = new EmptyEntityResolver(options);
        assertSame(options, resolver.options);
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder.setEntityResolver(resolver);
        String xml = "<?xml version=\"1.0\"?><!DOCTYPE page [<!ENTITY outside SYSTEM \"no-such-file.txt\">]>"
            + "<page>before&outside;after</page>";
        Document document = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals("beforeafter", document.getDocumentElement().getTextContent());
    }
}
