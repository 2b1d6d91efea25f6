/*
 * Converts an image region of a shape within one undo transaction. It works out the region's
 * rectangle in the shape and builds the capture command. It then renders that rectangle into a
 * BufferedImage stored on the image shape and applies the command with the chosen type and
 * definition. Only after that does it clear the captured pixels.
 */
package app.ixrerix;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import app.commands.CaptureCommand;
import app.conversion.ConversionDefinition;
import app.undo.UndoTransaction;

class ConvertWithCaptureListener extends ConvertItemListener {

    final LabelMouseListener<?> shape;
    final ImageShape image;

    ConvertWithCaptureListener(ConvertAction owner, LabelMouseListener<?> _shape, ImageShape _image) {
        super(owner);
        shape = _shape;
        image = _image;
    }

    @Override
    protected void performAction(ActionEvent event, String name, ConversionDefinition def) {

        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();

        Rectangle imageRect = shape.getRectangleOf(image);
        CaptureCommand command = new CaptureCommand(shape, image);

        BufferedImage ia = shape.captureImage(imageRect);
        image.setImage(ia);

        shape.applyCommand(command, image, true, name, def);
        
        image.clearCapture();

        transaction.commit();

    }

}
