package app.xml;

public class XmlElement {
}
