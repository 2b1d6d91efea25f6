package app.generation;

/**
 * The key generation settings an element (a database column) keeps for an identity column and a
 * sequence: the identity seed and increment and the sequence allocation size; -1 where none is set.
 */
public interface IdentitySettings {

    int getIdentitySeed();

    void setIdentitySeed(int seed);

    int getIdentityIncrement();

    void setIdentityIncrement(int increment);

    int getAllocationSize();

    void setAllocationSize(int size);
}
