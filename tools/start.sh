#!/usr/bin/env bash
# Starts the app in Robolectric: from its launcher, or from the Activity class given as $1 (as `am start` would).
# Prints the screens it passes, the texts on screen, and writes a PNG screenshot to app/target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.activity="${1:-}"
