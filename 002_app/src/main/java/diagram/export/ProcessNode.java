package diagram.export;

/**
 * The place, in one export run, of the element being written: its attribute writers and element
 * handlers are handed it, and the run's session keeps per place what its attributes refer to.
 */
public class ProcessNode {
}
