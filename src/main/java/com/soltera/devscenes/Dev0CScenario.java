package com.soltera.devscenes;

// The per-way panel of Dev00Scenario serves this type.
public class Dev0CScenario extends Dev00Scenario {
}
