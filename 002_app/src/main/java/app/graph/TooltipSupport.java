package app.graph;

/**
 * A figure that keeps the tooltips its painters register, each under the painter's key; a painter
 * registers its tooltip again on every paint and removes it when it draws nothing.
 */
public interface TooltipSupport {

    void put(Object key, TooltipInfo tooltip);

    void remove(Object key);
}
