/*
 * Node of a singly linked list carrying a weight and a payload.
 */
package unnamed;

public class Link
{
    public int weight;
    public LinkPayload payload;
    public Link next;
}
