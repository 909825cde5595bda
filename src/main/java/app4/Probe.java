/*
 * Declares a contract made only of parameterless queries: thirty-seven boolean checks, six int
 * values, five String values, one double and one Set of Integer, with no state, default behaviour
 * or required call order fixed here.
 */
package app4;

import java.util.Set;

/**
 * Interface members are implicitly public and abstract, so every implementer must supply all fifty
 * methods.
 */
public interface Probe {

    public boolean test01();

    public boolean test02();

    public boolean test03();

    public boolean test04();

    public boolean test05();

    public boolean test06();

    public boolean test07();

    public boolean test08();

    public boolean test09();

    public boolean test10();

    public double ratio();

    public boolean test11();

    public int measure01();

    public String label01();

    public int measure02();

    public int measure03();

    public int measure04();

    public String label02();

    public boolean test12();

    public boolean test13();

    public boolean test14();

    public boolean test15();

    public boolean test16();

    public boolean test17();

    public int measure05();

    public boolean test18();

    public boolean test19();

    public boolean test20();

    public boolean test21();

    /**
     * The only collection-valued query; the interface sets no ordering, size or null policy for
     * it.
     */
    public Set<Integer> indices();

    public String label03();

    public String label04();

    public boolean test22();

    public boolean test23();

    public boolean test24();

    public boolean test25();

    public String label05();

    public boolean test26();

    public boolean test27();

    public boolean test28();

    public boolean test29();

    public boolean test30();

    public int measure06();

    public boolean test31();

    public boolean test32();

    public boolean test33();

    public boolean test34();

    public boolean test35();

    public boolean test36();

    public boolean test37();
}
