/*
 * Narrows the inherited descriptor getter to return DeclarationDescriptor2.
 */
package unnamed;

public interface DeclarationOwner extends DescriptorOwner {
    @Override
    DeclarationDescriptor2 getDeclarationDescriptor();
}
