package app.crm;

/** The listener a matrix view's header gets: the table mouse's gestures, on the header. */
class ProxyTableHandler extends TableMouseListener {

    ProxyTableHandler(ProxyTableManager manager) {
        super(manager);
    }
}
