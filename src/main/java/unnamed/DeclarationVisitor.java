/*
 * A default visitor over declaration descriptors in which every visit method hands off to another
 * until the call reaches visitDefault, which returns null. A subclass can override one of the hub
 * methods (visitDefault, visitFunctionDescriptor or visitFallback) to handle a whole group of
 * kinds at once. It can also override a single visit method to handle just one kind and leave the
 * others on the default route.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

public class DeclarationVisitor<R, D> implements DescriptorVisitor<R, D> {
   @Override
   public R visitPackageFragmentDescriptor(PackageFragmentDescriptor2 descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }

   @Override
   public R visitPropertyGetterDescriptor(PropertyGetterDescriptor2 descriptor, D data) {
      return this.visitFunctionDescriptor(descriptor, data);
   }

   @Override
   public R visitOverridabilityContext(OverridabilityContext descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }

   @Override
   public R visitPropertySetterDescriptor(PropertySetterDescriptor2 descriptor, D data) {
      return this.visitFunctionDescriptor(descriptor, data);
   }

   @Override
   public R visitClassDescriptorMembers(ClassDescriptorMembers descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }

   @Override
   public R visitValueParameter(ValueParameter descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }

   @Override
   public R visitChatStateHolder(ChatStateHolder descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }

   @Override
   public R visitFunctionDescriptor(FunctionDescriptor descriptor, D data) {
      // Functions, getters, setters and constructors route to visitDefault unless overridden.
      return this.visitDefault(descriptor, data);
   }

   @Override
   public R visitConstructorDescriptor(ConstructorDescriptor descriptor, D data) {
      return this.visitFunctionDescriptor(descriptor, data);
   }

   @Override
   public R visitModuleDescriptor(ModuleDescriptor2 descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }

   @Override
   public R visitTypeParameterDescriptor(TypeParameterDescriptor2 descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }

   /**
    * Value parameter descriptors take the variable route through visitFallback and then
    * visitDefault, so overriding visitFallback catches them without changing any other kind.
    */
   @Override
   public R visitValueParameterDescriptor(ValueParameterDescriptor2 descriptor, D data) {
      return this.visitFallback(descriptor, data);
   }

   /**
    * Final stop for every kind that no override handles; it yields null unless a subclass returns
    * something else.
    */
   public R visitDefault(DeclarationDescriptor2 descriptor, D data) {
      return null;
   }

   public R visitFallback(VariableDescriptor2 descriptor, D data) {
      return this.visitDefault(descriptor, data);
   }
}
