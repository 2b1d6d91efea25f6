package app.xml;

public class XmlDocument {
}
