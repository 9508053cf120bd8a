package com.jallenia.tools.model

/** One question of the character test (getCharacter): its text and its answer options, chosen by letter A, B, ... */
data class CharacterQuestion(val title: String = "", val options: List<String> = emptyList())
