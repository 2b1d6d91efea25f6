package v.docexport;

import app.files.FileContext;

/**
 * A model type in the template list, with the path of its template XML under the template folder
 * ("Element/UseCase.xml") and the file; missing until the file is written.
 */
class ElementWrapper extends ProcessNode {

    final String element;
    final String path;

    ElementWrapper(String element, String path, FileContext file) {
        super(file);
        this.element = element;
        this.path = path;
    }

    @Override
    public String toString() {
        return element;
    }
}
