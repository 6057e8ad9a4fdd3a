package o;

/** How a card's elevation and corners are drawn. */
public interface CardImpl {

    /**
     * Each call names its card, so one implementation can serve many cards.
     */
    void setMaxElevation(CardHost card, float elevation);

    float getMaxElevation(CardHost card);

    float getRadius(CardHost card);
}
