package app.viewpoint;

/** The type of the viewpoint catalogue, which names the viewpoints and stakeholders it describes. */
public interface DescriptionLabel {
}
