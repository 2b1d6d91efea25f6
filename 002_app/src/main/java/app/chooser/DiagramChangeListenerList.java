/*
 * Keeps diagram change listeners in a copy-on-write array. add and remove build a new array and
 * swap it in, and each fire method copies the field to a local first, so listeners added or
 * removed during dispatch do not alter the current round. New listeners go to index 0 and every
 * fire method walks from the last index down, so listeners are called in the order they were
 * added. An empty list is represented by null, never by a zero-length array.
 */
package app.chooser;

import app.editor.Editor;

class DiagramChangeListenerList {

    /**
     * Null when empty. Identity (==), not equals, decides membership.
     */
    private DiagramChangeListener[] listeners;

    /**
     * The owner of the instance
     */
    private DiagramEditor owner;

    DiagramChangeListenerList(DiagramEditor owner) {
        this.owner = owner;
    }

    /**
     * Null listeners and listeners already present (compared by ==) are ignored, so no listener is
     * ever held twice.
     */
    public void addListener(DiagramChangeListener listener) {
        if (listener == null) {
            return;
        }

        if (containsListener(listener)) {
            return;
        }

        DiagramChangeListener[] newList = null;
        if (null == listeners) {
            newList = new DiagramChangeListener[1];
        } else {
            newList = new DiagramChangeListener[listeners.length + 1];
            // Shifts each existing entry up one slot to free index 0. For example, [B, A] plus C
            // becomes [C, B, A].
            for (int index = listeners.length - 1; index >= 0; --index) {
                newList[index + 1] = listeners[index];
            }
        }

        // add to the head
        newList[0] = listener;
        listeners = newList;
    }

    public void removeListener(DiagramChangeListener listener) {
        if (listeners == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (!containsListener(listener)) {
            return;
        }

        // Copies from the back into the back of the new array, skipping the removed listener.
        // Because duplicates cannot exist, exactly one slot is skipped and the new array is
        // filled. Example: removing B from [C, B, A] puts A in slot 1, skips B, and puts C in slot
        // 0, giving [C, A].
        if (listeners.length > 1) {
            DiagramChangeListener[] newList = new DiagramChangeListener[listeners.length - 1];

            for (int index = listeners.length - 1, recordId = newList.length - 1; (index >= 0) && (recordId >= 0); index--) {
                if (listeners[index] != listener) {
                    newList[recordId--] = listeners[index];
                }
            }
            listeners = newList;
        } else {
            // Removing the only listener resets the field to null rather than to an empty array.
            listeners = null;
        }
    }

    /**
     * Returns the internal array itself, not a copy, or null when there are no listeners.
     */
    public DiagramChangeListener[] getListeners() {
        return listeners;
    }

    /**
     * An equal but distinct listener object is not found, because the comparison is by identity.
     */
    public boolean containsListener(DiagramChangeListener listener) {
        if (listeners != null && listeners.length > 0) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                if (listeners[i] == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatch order is oldest first. If A and then B were added, the array is [B, A] and the loop
     * from the end calls A before B. An exception thrown by a listener stops the calls that
     * remain.
     */
    public void fireOpened(Editor openedEditor) {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onOpened(openedEditor);
            }
        }
    }

    public void fireClosing(Editor closingEditor) {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onClosing(closingEditor);
            }
        }
    }

    public void fireActivated(Editor activatedEditor) {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onActivated(activatedEditor);
            }
        }
    }

    public void fireDeactivated(Editor deactivatedEditor) {
        DiagramChangeListener[] listeners = this.listeners;
        if (listeners != null) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onDeactivated(deactivatedEditor);
            }
        }
    }

    public void fireModified(Editor modifiedEditor) {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >=0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onModified(modifiedEditor);
            }
        }
    }

    public void fireSelectionChanged(Editor selectedView) {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onSelectionChanged(selectedView);
            }
        }
    }

    public void fireZoomChanged(Editor zoomedEditor) {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onZoomChanged(zoomedEditor);
            }
        }
    }

    public void fireUpdated(Editor updatedEditor) {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onUpdated(updatedEditor);
            }
        }
    }

    /**
     * Uses the same oldest-first walk as the other fire methods, but takes no editor argument.
     */
    public void fireAllClosed() {
        DiagramChangeListener[] listeners = this.listeners;
        if (null != listeners) {
            for (int i = listeners.length - 1; i >= 0; --i) {
                DiagramChangeListener listener = listeners[i];
                listener.onAllClosed();
            }
        }
    }
}
